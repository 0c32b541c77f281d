// Test stand-in for the generated app mapper, which stays out of the build until the browser mapper's
// bindings exist: finds a binding by its root tag layout/<name>_0 as <Name>BindingImpl.
package androidx.databinding;

import android.view.View;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new DataBinderMapper() {
      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) return null;
        String name = ((String) tag).substring(7, ((String) tag).lastIndexOf('_'));
        StringBuilder cls = new StringBuilder();
        for (String p : name.split("_")) cls.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        for (String pkg : new String[]{"com.garlelio.topbrowser.home", "com.garlelio.topbrowser", "com.garlelio.common", "com.garlelio.topbrowser.browser", "com.garlelio.topbrowser.reader"}) {
          try {
            return (ViewDataBinding) Class.forName(pkg + ".databinding." + cls + "BindingImpl")
                .getConstructor(DataBindingComponent.class, View.class).newInstance(c, view);
          } catch (ClassNotFoundException e) {
          } catch (Exception e) { throw new RuntimeException(e); }
        }
        return null;
      }
      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) { return null; }
      @Override
      public int getLayoutId(String tag) { return 0; }
      @Override
      public String convertBrIdToString(int id) { return null; }
    });
  }
}
