package androidx.databinding;

/**
 * The component interface that the data-binding plugin generates; this app binds no instance
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
