package androidx.databinding;

/**
 * The app-level mapper that the data-binding build generates: DataBindingUtil loads it by this
 * name and it merges the app module's mapper (which brings its dependencies' mappers along).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new com.valvador.shixue.DataBinderMapperImpl());
    }
}
