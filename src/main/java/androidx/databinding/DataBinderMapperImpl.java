package androidx.databinding;

/**
 * The root mapper the Android build tool would write: DataBindingUtil loads it by this name, and it
 * adds the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obnerex.community.DataBinderMapperImpl());
    }
}
