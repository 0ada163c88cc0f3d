/*
 * Turns fragment class names into Class objects through a static cache keyed first by ClassLoader
 * and then by name, and creates fragments through the FragmentManager host's context.
 * loadFragmentClassChecked reports a missing class or a ClassCastException as a Fragment
 * InstantiationException that names the class.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.Fragment$InstantiationException;
import androidx.fragment.app.FragmentManager;

public final class FragmentFactory {
   /**
    * Static, so the cache is shared by every factory; keying by loader keeps the same class name
    * in two loaders apart.
    */
   public static final ClassCache loaderCache = new ClassCache(0);
   public final FragmentManager fragmentHost;

   public FragmentFactory(FragmentManager fragmentHost) {
      this.fragmentHost = fragmentHost;
   }

   public static Class loadFragmentClassChecked(ClassLoader loader, String className) {
      try {
         return loadFragmentClass(loader, className);
      } catch (ClassNotFoundException e) {
         StringBuilder message = new StringBuilder();
         message.append("Unable to instantiate fragment ");
         message.append(className);
         message.append(": make sure class name exists");
         Fragment$InstantiationException exception = new Fragment$InstantiationException(message.toString(), e);
         throw exception;
      } catch (ClassCastException e) {
         StringBuilder message = new StringBuilder();
         message.append("Unable to instantiate fragment ");
         message.append(className);
         message.append(": make sure class is a valid subclass of Fragment");
         Fragment$InstantiationException exception = new Fragment$InstantiationException(message.toString(), e);
         throw exception;
      }
   }

   public final Fragment instantiateFragment(String className) {
      return Fragment.instantiate(this.fragmentHost.mHost.mContext, className, null);
   }

   public static Class loadFragmentClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
      ClassCache classCache = loaderCache;
      ClassCache classes = (ClassCache) classCache.get(classLoader);
      if (classes == null) {
         classes = new ClassCache(0);
         classCache.put(classLoader, classes);
      }
      Class clazz = (Class) classes.get(className);
      if (clazz == null) {
         // initialize=false loads the class without running its static initializers.
         clazz = Class.forName(className, false, classLoader);
         // Only found classes are cached; for a missing name forName throws before this put, so
         // the name is looked up again on the next call.
         classes.put(className, clazz);
      }
      return clazz;
   }

}
