// What React Native's autolinking generates at build time (Gradle plugin) for this app, which links
// the core MainReactPackage and the card-reader bridge's package.
package com.facebook.react;

import com.cytemex.core.LEGICBridgePackage;
import com.facebook.react.shell.MainReactPackage;
import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(), new LEGICBridgePackage()));
    }
}
