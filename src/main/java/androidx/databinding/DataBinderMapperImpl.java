package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates, as the data-binding plugin would generate it: it hands
 * layouts on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the app's own mapper is added, so only its layouts bind.
        addMapper(new com.belrilio.pt.DataBinderMapperImpl());
    }
}
