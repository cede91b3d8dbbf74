package androidx.databinding;

/**
 * The component the data binding compiler generates, with one getter per binding adapter class.
 * The app's layouts use no instance binding adapters, so it has no members; bindings receive it
 * (usually null) and pass it on.
 */
public interface DataBindingComponent {
}
