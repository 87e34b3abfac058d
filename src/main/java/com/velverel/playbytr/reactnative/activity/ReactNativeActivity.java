/*
 * Abstract activity base that passes false to BaseActivity's constructor and gets its Koin
 * container through KoinComponent's default implementation, so subclasses can resolve
 * dependencies.
 */
package com.velverel.playbytr.reactnative.activity;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import com.velverel.playbytr.activities.main.BaseActivity;

public abstract class ReactNativeActivity extends BaseActivity implements KoinComponent {
    public ReactNativeActivity() {
        super(false);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
