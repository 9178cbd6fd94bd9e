package androidx.databinding;

/**
 * The app's merged data-binding mapper, which DataBindingUtil loads by this name (the shape the
 * data-binding compiler generates; kept by hand here).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.weldevik.langjing.DataBinderMapperImpl());
  }
}
