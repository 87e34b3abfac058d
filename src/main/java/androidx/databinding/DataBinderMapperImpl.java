package androidx.databinding;

/**
 * The app's merged binding mapper, the class that the Android build generates for DataBindingUtil:
 * it hands layout lookups to the app module's mapper (and, through it, to its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velverel.playbytr.DataBinderMapperImpl());
    }
}
