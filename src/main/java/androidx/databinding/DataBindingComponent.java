package androidx.databinding;

/**
 * The data binding compiler writes this interface for each app, one getter per class that holds
 * instance binding adapters; the app has none, so it is empty. databinding-runtime refers to it.
 */
public interface DataBindingComponent {
}
