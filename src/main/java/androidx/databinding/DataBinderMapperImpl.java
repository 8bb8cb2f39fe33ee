package androidx.databinding;

/**
 * The app's data binding mapper, which the data binding compiler generates: it merges the
 * mappers of the app's modules (each adds the modules it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlanex.ekyc.DataBinderMapperImpl());
        addMapper(new com.norlanex.activation.DataBinderMapperImpl());
        addMapper(new com.norlanex.simexmodule.DataBinderMapperImpl());
        addMapper(new com.norlanex.smartret.DataBinderMapperImpl());
        addMapper(new com.norlanex.rv.DataBinderMapperImpl());
    }
}
