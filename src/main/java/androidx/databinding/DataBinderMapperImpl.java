package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates (the data binding compiler writes it):
 * it hands every layout lookup to the app's root mapper and the mappers that one collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garlelio.topbrowser.DataBinderMapperImpl());
  }
}
