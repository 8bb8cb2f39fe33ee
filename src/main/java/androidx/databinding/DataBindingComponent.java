package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler generates: none of the
 * app's binding adapters needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
