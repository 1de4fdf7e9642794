package androidx.databinding;

/**
 * The component the Android build tool would write for the app; with no instance binding adapters
 * it is empty.
 */
public interface DataBindingComponent {
}
