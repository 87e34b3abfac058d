package androidx.databinding;

/**
 * The binding component interface that the Android build generates for the app; the app declares
 * no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
