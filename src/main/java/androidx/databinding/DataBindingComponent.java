package androidx.databinding;

/**
 * The app's data-binding component (the shape the data-binding compiler generates; kept by hand
 * here). The binding adapters are static, so it holds no getters.
 */
public interface DataBindingComponent {
}
