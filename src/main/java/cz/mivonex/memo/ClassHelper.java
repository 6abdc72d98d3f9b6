package cz.mivonex.memo;

import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.text.StrBuilder;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for class names in dotted and descriptor form, primitive/wrapper mapping and
 * reflective lookup.
 */
public class ClassHelper {      

    /**
     * The package separator character '.'.
     */
    public static final char PACKAGE_SEPARATOR_CHAR = '.';
    /**
     * The package separator as a String.
     */
    public static final String PACKAGE_SEPARATOR = String.valueOf(PACKAGE_SEPARATOR_CHAR);
    /**
     * The inner class separator character '$'.
     */
    public static final char INNER_CLASS_SEPARATOR_CHAR = '$';
    /**
     * The inner class separator as a String.
     */
    public static final String INNER_CLASS_SEPARATOR = String.valueOf(INNER_CLASS_SEPARATOR_CHAR);
    
    public static final Map primitiveWrapperMap = new HashMap();
    static {
        primitiveWrapperMap.put(Boolean.TYPE, Boolean.class);
        primitiveWrapperMap.put(Byte.TYPE, Byte.class);
        primitiveWrapperMap.put(Character.TYPE, Character.class);
        primitiveWrapperMap.put(Short.TYPE, Short.class);
        primitiveWrapperMap.put(Integer.TYPE, Integer.class);
        primitiveWrapperMap.put(Long.TYPE, Long.class);
        primitiveWrapperMap.put(Double.TYPE, Double.class);
        primitiveWrapperMap.put(Float.TYPE, Float.class);
        // void maps to itself. The equals check below keeps it out of wrapperPrimitiveMap, so
        // primitiveToWrapper(void.class) returns void.class and wrapperToPrimitive(Void.class)
        // returns null.
        primitiveWrapperMap.put(Void.TYPE, Void.TYPE);
    }
    public static final Map wrapperPrimitiveMap = new HashMap();
    /**
     * These two maps are filled only through registerPrimitiveDescriptor, which writes both
     * directions together.
     */
    public static final Map primitiveNameToDescriptor = new HashMap();
    public static final Map descriptorToPrimitiveName = new HashMap();

    static {
        for (Iterator it = primitiveWrapperMap.keySet().iterator(); it.hasNext();) {
            Class primitiveClass = (Class) it.next();
            Class wrapperClass = (Class) primitiveWrapperMap.get(primitiveClass);
            if (!primitiveClass.equals(wrapperClass)) {
                wrapperPrimitiveMap.put(wrapperClass, primitiveClass);
            }
        }
    }
    

    /**
     * Re-registering a name with another descriptor leaves the old descriptor still mapping back
     * to that name.
     */
    public static void registerPrimitiveDescriptor(String name, String desc) {
        primitiveNameToDescriptor.put(name, desc);
        descriptorToPrimitiveName.put(desc, name);
    }

    static {
        // There is no "void" entry, so "V" is never translated and loadClassByName cannot resolve
        // "void".
        registerPrimitiveDescriptor("int", "I");
        registerPrimitiveDescriptor("boolean", "Z");
        registerPrimitiveDescriptor("float", "F");
        registerPrimitiveDescriptor("long", "J");
        registerPrimitiveDescriptor("short", "S");
        registerPrimitiveDescriptor("byte", "B");
        registerPrimitiveDescriptor("double", "D");
        registerPrimitiveDescriptor("char", "C");
    }

    public static void collectAllInterfaces(Class cls, List allInterfaces) {
        // Walks the superclass chain. For each class, its direct interfaces come first, each
        // followed depth-first by its own superinterfaces. The contains check skips interfaces
        // already found, so a shared superinterface appears once and is not walked twice.
        while(cls != null){
            Class[] interfaces = cls.getInterfaces();
      
            for (int i = 0; i < interfaces.length; i++) {
                if (!allInterfaces.contains(interfaces[i])) {
                    allInterfaces.add(interfaces[i]);
                    collectAllInterfaces(interfaces[i], allInterfaces);
                }
            }

            cls = cls.getSuperclass();
        }
    }

    /**
     * Converts the specified array of primitive Class objects to an array of its corresponding wrapper Class objects.
     *
     * @param classesToConvert the class array to convert
     * @return an array which contains for each given class, the wrapper class or the original class if no wrapper is
     * existing, <code>null</code> if null is the input
     */
    public static Class[] toWrapperClasses(Class[] classesToConvert) {
        if (classesToConvert == null) {
            return null;
        }
        // Empty input is returned as the same array, not a copy. Entries that are not primitive,
        // including null, pass through unchanged.
        if (classesToConvert.length == 0) {
            return classesToConvert;
        }
        
        Class[] convertedClasses = new Class[classesToConvert.length];
        for (int i = 0; i < classesToConvert.length; i++) {
           convertedClasses[i] = primitiveToWrapper(classesToConvert[i]);
        }
        return convertedClasses;
    }

    /**
     * Loads the classes for the given class names.
     *
     * @param namesToConvert the class names to load
     * @return a list which contains for each given name the loaded class or <code>null</code> if it could not be
     * loaded, <code>null</code> if null is the input
     */
    public static List loadClassesByName(List namesToConvert) {
        if (namesToConvert == null) {
            return null;
        }
        
        List allClasses = new ArrayList(namesToConvert.size());
        for (Iterator it = namesToConvert.iterator(); it.hasNext();){
            // A non-String element throws ClassCastException out of this method, because the cast
            // is outside the try.
            String name = (String) it.next();
            
            try {
                // Any Exception while loading, including one from a null name, puts null at that
                // position, so the result stays aligned with the input. Errors such as a failing
                // static initializer still propagate, since forName initializes the class.
                Class clazz = Class.forName(name);
                allClasses.add(clazz);
            } catch (Exception e){
                allClasses.add(null);
            }
            
            
        }
        return allClasses;
    }


    /**
     * Converts the specified array of wrapper Class objects to an array of its corresponding primitive Class objects.
     *
     * @param classesToConvert the class array to convert
     * @return an array which contains for each given class, the primitive class or <b>null</b> if the original class is
     * not a wrapper class, <code>null</code> if null is the input
     */
    public static Class[] toPrimitiveClasses(Class[] classesToConvert) {
        if (classesToConvert == null) {
            return null;
        }
        if (classesToConvert.length == 0) {
            return classesToConvert;
        }
        Class[] convertedClasses = new Class[classesToConvert.length];
        for (int i = 0; i < classesToConvert.length; i++) {
            // Unlike toWrapperClasses, a class that is not a wrapper becomes null here, primitives
            // included.
            convertedClasses[i] = wrapperToPrimitive(classesToConvert[i]);
        }
        return convertedClasses;
    }
    
    
    /**
     * Convert list of class to list of class names.
     * @param classes classes to convert
     * @return class names in same order
     */
    public static List classListToNames(List classes) {
        if(classes == null){
            return null;
        }
        List names = new ArrayList(classes.size());
        
        for (Iterator it = classes.iterator(); it.hasNext();){
            Class cls = (Class) it.next();
            // Null is kept as null so positions match the input.
            if(cls == null){
                names.add(null);
            }else{
                names.add(cls.getName());
            }
        }
        return names;
    }
    
    /**
     * Takes the shortname of a fully qualified class name. 
     * @param fullName A fully qualified class name.
     * @return The short name of the possibly nested class, or an empty string for null or empty input.
     */
    public static String toShortName(String fullName) {
        if (fullName == null) {
            return "";
        }
        if (fullName.length() == 0) {
            return "";
        }
        StrBuilder shortName = new StrBuilder();
        boolean hasBrackets = fullName.startsWith("[");
        // Array descriptors lose each leading '[' in exchange for one "[]", and lose a surrounding
        // "L...;". For example, "[[Ljava.lang.String;" gives "String[][]".
        if (hasBrackets) {
            while (fullName.charAt(0) == '[') {
                fullName = fullName.substring(1);
                shortName.append("[]");
            }
            if (fullName.charAt(0) == 'L' && fullName.charAt(fullName.length() - 1) == ';') {
                fullName = fullName.substring(1, fullName.length() - 1);
            }
        }
        // This also applies to non-array input, so "I" alone becomes "int", and a default-package
        // class named like a descriptor letter gets the primitive name.
        if (descriptorToPrimitiveName.containsKey(fullName)){
            fullName = (String)descriptorToPrimitiveName.get(fullName);
        }
        
        int lastDot = fullName.lastIndexOf('.');
        int nameStart = 0;
        if (lastDot != -1){
            nameStart = lastDot+1;
        }
        
        int nested = fullName.indexOf('$', nameStart);
        // With no dot, lastDot is -1, so substring(0) keeps the whole name.
        String shortenName = fullName.substring(lastDot + 1);
        String newName = shortenName;
        // Nested names use dots: "java.util.Map$Entry" gives "Map.Entry". The '$' search starts
        // after the last dot, so only the simple-name part is examined.
        if (nested != -1) {
            newName = shortenName.replace('$', '.');
        }
        
        return newName+shortName;
    }
    
    /**
     * An utility to get the package name from a class name, eg. java.lang for a class java.lang.String
     *
     * @param fullName The fully qualified class name whose package name will be returned.
     * @return The package name
     */
    public static String packageNameFromName(String fullName) {
        if (fullName == null || fullName.length() == 0) {
            return "";
        }

        // "[Ljava.lang.String;" gives "java.lang": the trailing ';' follows the last dot and is
        // cut off with the class name. Primitive arrays such as "[I" have no dot and give "".
        while ( fullName.charAt(0) == '[' ) {
            fullName = fullName.substring(1);
        }
        
        if ( fullName.charAt(0) == 'L' && fullName.charAt(fullName.length()-1) == ';' ) {
            fullName = fullName.substring(1);
        }
        
        int pos = fullName.lastIndexOf(PACKAGE_SEPARATOR_CHAR);
        if (pos == -1) {
            return "";
        }
        
        return fullName.substring(0, pos);
    }

    /**
     * Converts the specified wrapper Class object to its corresponding primitive Class object.
     *
     * @param wrapperType the class to convert
     * @return the primitive class for <code>wrapperType</code>, or <code>null</code> if it is not a wrapper class
     */
    public static Class wrapperToPrimitive(Class wrapperType) {
        return (Class) wrapperPrimitiveMap.get(wrapperType);
    }

  /**
   * An utility to get the short class name of a class name provided as String
   *
   * @param fullName The full class name whose short name shall be provided
   * @return The short class name ready for a toString()
   */
  public static String getShortClassNameOf(String fullName) {
      // Normalising first turns "[I" into "int[]", which toShortName keeps as it is. Null or empty
      // input gives "".
      String cName = normalizeClassName(fullName);
      return toShortName(cName);
  }

  /**
   * Gets the short class name of the provided class.
   *
   * @param cls The class whose short name is required
   * @return The short class name as a String
   */
  public static String getShortClassName(Class cls) {
      if (cls == null) {
          return "";
      }
      
      return getShortClassNameOf(cls.getName());
  }

  /**
   * Gets the dotted short name of the provided class.
   *
   * @param cls The class whose short name is required
   * @return The short class name as a String in dotted format
   */
  public static String getDottedShortClassName(Class cls) {
      if (cls == null) {
          return "";
      }
      
      // The raw Class.getName() form is passed straight through, because toShortName decodes array
      // descriptors itself.
      return toShortName(cls.getName());
  }


  /**
   * An utility to get the package name of a class provided as String
   *
   * @param fullName The full class name whose package name shall be provided
   * @return The name of the package ready for a toString()
   */
  public static String getPackageNameOf(String fullName) {
      // For example, "[[Ljava.lang.String;" normalises to "java.lang.String[][]" and yields
      // "java.lang".
      String cName = normalizeClassName(fullName);
      return packageNameFromName(cName);
  }
  
  /**
   * An utility to get the package name of a class from its raw name
   *
   * @param cls The class whose package name shall be provided
   * @return The name of the package ready for a toString()
   */
  public static String getClassPackageNameSimple(Class cls)
  {
      if (cls == null){
          return "";
      }
      
      return packageNameFromName(cls.getName());
  }  
  
  /**
   * An utility to get the package name of a class
   *
   * @param cls The class whose package name shall be provided
   * @return The name of the package ready for a toString()
   */
  public static String getClassPackageName(Class cls)
  {
      if (cls == null){
          return "";
      }
      return getPackageNameOf(cls.getName());
  }
  

    /**
     * Replaces all accesses to primitive types by their name with the correct descriptor entry.
     *
     * @param className
     * @return the normalized class name
     */
    public static String toDescriptorName(String className) {
        // Null or empty names throw NullArgumentException. Only names ending in "[]" change: "int[][]"
        // gives "[[I" and "java.lang.String[]" gives "[Ljava.lang.String;". "int", or a name
        // already in descriptor form, is returned as is.
        String cName = org.apache.commons.lang.StringUtils.defaultIfEmpty(className, null);
        if (cName == null) {
            throw new NullArgumentException("className");
        }
        
        if (cName.endsWith("[]")) {
            StrBuilder sb = new StrBuilder();
            while (cName.endsWith("[]")) {
                cName = cName.substring(0, cName.length() - 2);
                sb.append("[");
            }
            String abbreviation = (String) primitiveNameToDescriptor.get(cName);
            if (abbreviation != null) {
                sb.append(abbreviation);
            } else {
                sb.append("L").append(cName).append(";");
            }
            cName = sb.toString();
        }
        return cName;
    }

  /**
   * An utility to get the short class name of the class of a given object
   *
   * @param obj The object whose short class name shall be provided
   * @param nullText The text to provide if null is passed
   * @return The short class name ready for a toString()
   */
  public static String getObjectShortClassNameOf(Object obj, String nullText)
  {
      if (obj == null){
          return nullText;
      }
      return getShortClassNameOf(obj.getClass().getName());
  }

  /**
   * An utility to get the package name of the class of a given object
   *
   * @param obj The object whose class package name shall be provided
   * @param nullText The text to provide if null is passed
   * @return The name of the package ready for a toString()
   */
  public static String getObjectClassPackage(Object obj, String nullText){
      if (obj == null){
          return nullText;
      }
      return getClassPackageNameSimple(obj.getClass());
  }


  /**
   * An utility to get the dotted short class name of a given object
   *
   * @param obj The object whose class name should be returned.
   * @param nullText The text to provide if null is passed
   * @return The short class name ready for a toString()
   */
  public static String getObjectShortName(Object obj, String nullText){
      if (obj == null){
          return nullText;
      }
      
      return getDottedShortClassName(obj.getClass());
  }


  /**
   * An utility to get the package name of the class of a given object
   *
   * @param obj The object whose class package name shall be provided
   * @param nullText The text to provide if null is passed
   * @return The name of the package ready for a toString()
   */
  public static String getObjectPackageName(Object obj, String nullText) {
      if (obj == null){
          return nullText;
      }
      
      return getPackageNameOf(obj.getClass().getName());
  }

    /**
     * Finds all of the interfaces on a Class.
     *
     * @param cls The Class which will be interrogated.
     * @return A list with all interfaces in this class, <code>null</code> if cls is null.
     */
    public static List getAllInterfaces(Class cls) {
        if (cls == null) {
            return null;
        }
        List allInterfaces = new ArrayList();
        collectAllInterfaces(cls, allInterfaces);
        return allInterfaces;
    }

    /**
     * Finds all of the superclasses on a Class.
     *
     * @param cls The Class which will be interrogated.
     * @return A list with all superclasses in this class, <code>null</code> if cls is null.
     */
    public static List getAllSuperclasses(Class cls) {
        if(cls == null){
            return null;
        }

        List result = new ArrayList();

        Class superclass = cls.getSuperclass();

        while (superclass != null) {
            result.add(superclass);
            superclass = superclass.getSuperclass();
        }

        return result;
    }


    /**
     * Loads a class using the thread's context class loader, falling back to the class loader of this class.
     *
     * @param className
     * @return the loaded class
     */
    public static Class loadClassFromContext(String className, boolean initialize) throws ClassNotFoundException {
      // A null context loader falls back to the loader of ClassHelper.
      ClassLoader loader = Thread.currentThread().getContextClassLoader();

      if (loader == null) {
          loader = ClassHelper.class.getClassLoader();
      }
      
      return loadClassByName(loader, className, initialize);
    }
    
    /**
     * Load a class using the ClassLoader
     *
     * @param className The class name of loaded object.
     * @return The loaded class.
     * @throws ClassNotFoundException if the class cannot be loaded
     */
    public static Class loadClass(String className) throws ClassNotFoundException {
        // Always initializes the loaded class.
        return loadClassFromContext(className, true);
    }

    /**
     * Load a class with a predefined classLoader.
     *
     * @param cl The predefined classLoader
     * @param className The class of loaded Object
     * @return The loaded class
     * @throws ClassNotFoundException if the class cannot be loaded
     */
    public static Class loadClassWithLoader(ClassLoader cl, String className) throws ClassNotFoundException {
        return loadClassByName(cl, className, true);
    }


    /**
     * Transforms a list of Objects into their associated Class.
     * @param args the objects to get the classes from
     * @return a array holding at position i the class of argument i 
     */
    public static Class[] toClassArray(Object[] args) {
        if (args == null) {
            return null;
        }
        if (args.length == 0) {
            // Empty input returns the shared empty array. Null elements give null classes.
            return ArrayUtils.EMPTY_CLASS_ARRAY;
        }
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
          classes[i] = (args[i] == null)? null : args[i].getClass();
        }
        return classes;
    }   

    
    /**
     * Checks, if a class hierachy is correctly ordered for setting the newAttribute.
     *
     * @param params The actually classes of the parameters a method expects.
     * @param classes the classes the comparison is done with. This classes are checked, if they are equal or one is a
     * subclass of the other.
     * @return true, if it is compatible for adding
     */
    public static boolean areClassesAssignable(Class[] params, Class[] classes) {
        return areClassesAssignableWithBoxing(params, classes, false);
    }

    /**
     * Checks, if a class hierachy is correctly ordered for setting the newAttribute, optionally taking autoboxing
     * into account.
     *
     * @param params The actually classes of the parameters a method expects.
     * @param classes the classes the comparison is done with. This classes are checked, if they are equal or one is a
     * subclass of the other.
     * @param autoboxing should autoboxing be used? That means, that wrapper class are autoboxed the primitives, and
     * primitiv arguments are thrown in their wrapper classes.
     * @return true, if it is compatible for adding
     */
    public static boolean areClassesAssignableWithBoxing(Class[] params, Class[] classes, boolean autoboxing) {
        if (!ArrayUtils.isSameLength(params, classes)){
            return false;
        }
        
        // Null arrays are replaced by empty ones only after the length check.
        if (params == null){
            params = ArrayUtils.EMPTY_CLASS_ARRAY;
        }
        if (classes == null){
            classes = ArrayUtils.EMPTY_CLASS_ARRAY;
        }
        
        for (int i = 0; i < params.length; i++) {
            if (!isClassAssignable(params[i], classes[i], autoboxing)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks, if a class hierachy is correctly ordered for setting the newAttribute.
     *
     * @param param The actually classes of the parameter a method expects.
     * @param classes the class the comparison is done with. This classes are checked, if they are equal or one is a
     * subclass of the other.
     * @return true, if it is compatible for adding
     */
    public static boolean isAssignable(Class param, Class classes) {
        return isClassAssignable(param, classes, false);
    }

    /**
     * Checks, if a class hierachy is correctly ordered for setting the newAttribute.
     *
     * @param param The actually classes of the parameter a method expects.
     * @param classes the class the comparison is done with. This classes are checked, if they are equal or one is a
     * subclass of the other.
     * @param autoboxing should autoboxing be used? That means, that wrapper class are autoboxed the primitives, and
     * primitiv arguments are thrown in their wrapper classes.
     * @return true, if it is compatible for adding
     */
    public static boolean isClassAssignable(Class param, Class classes, boolean autoboxing) {
        // param is the source type and classes is the target: the result is true when a value of
        // type param fits a classes slot. For example, (int, long) and (Integer, Number) are true.
        // A null target is always false.
        if (classes == null) {
            return false;
        }

        // A null param stands for a null argument, which fits any reference type but no primitive.
        if (param == null) {
            return !(classes.isPrimitive());
        }

        //primitive null is not possible, so we have to do this after a null test.
        if (autoboxing){
            // With autoboxing, (int, Number) boxes int to Integer and passes, and (Integer, long)
            // unboxes to int and then widens. (Number, int) finds no primitive and fails.
            if (param.isPrimitive() && !classes.isPrimitive()) {
                param = primitiveToWrapper(param);
                if (param == null){
                    return false;
                }
            }           
            if (classes.isPrimitive() && !param.isPrimitive()) {
                param = wrapperToPrimitive(param);
                if (param == null){
                    return false;
                }
                
            }           
        } 
        
        if (param.equals(classes)) {
            return true;
        }
                       
        // Primitive-to-primitive checks follow the language's widening conversions. boolean and
        // double widen to nothing, and void, like any unlisted primitive, falls through to false.
        if (param.isPrimitive()) {
            if (!classes.isPrimitive()){
                return false;
            }
            
            //widening conversions between primitive types
            if (Integer.TYPE.equals(param)) {
                return Long.TYPE.equals(classes) || Float.TYPE.equals(classes) || Double.TYPE.equals(classes);
            }
            
            if (Long.TYPE.equals(param)) {
                return Float.TYPE.equals(classes) || Double.TYPE.equals(classes);
            }
            
            if (Boolean.TYPE.equals(param)) {
                return false;
            }
            
            if (Double.TYPE.equals(param)) {
                return false;
            }
            
            if (Float.TYPE.equals(param)) {
                return Double.TYPE.equals(classes);
            }
            
            if (Character.TYPE.equals(param)) {
                return Integer.TYPE.equals(classes) || Long.TYPE.equals(classes) || Float.TYPE.equals(classes) || Double.TYPE.equals(classes);
            }
            
            if (Short.TYPE.equals(param)) {
                return Integer.TYPE.equals(classes) || Long.TYPE.equals(classes) || Float.TYPE.equals(classes) || Double.TYPE.equals(classes);
            }
            
            if (Byte.TYPE.equals(param)) {
                return Short.TYPE.equals(classes) || Integer.TYPE.equals(classes) || Long.TYPE.equals(classes) || Float.TYPE.equals(classes) || Double.TYPE.equals(classes);
            }

        }else {
            return classes.isAssignableFrom(param);
        }
        return false;
    }
    
    
  /**
   * Loads a class dynamically, but with primitive and array capabilities 
   * which are missing in the jdk's Class.forName method.
   * 
   * @param loader the classloader to use
   * @param className the class name
   * @param initialize whether the class must be initialized
   *
   * @exception ClassNotFoundException if the class could not be found
   *
   * @return the class represented by <code>className</code>
   */
  public static Class loadClassByName(ClassLoader loader, String className, boolean initialize) throws ClassNotFoundException {
      try {
          Class clazz;
          // Class.forName cannot load primitive names, so the one-dimensional array, for example
          // "[I", is loaded and its component type taken. "int" gives int.class.
          if (primitiveNameToDescriptor.containsKey(className)) {
              String abbreviation = "[" + primitiveNameToDescriptor.get(className);
              clazz = Class.forName(abbreviation, initialize, loader).getComponentType();
          } else {
              // "String[]" becomes "[LString;" here. An empty or null name throws
              // NullArgumentException, which is not caught below.
              String cName = toDescriptorName(className);
              clazz = Class.forName(cName, initialize, loader);
          }
          return clazz;
      } catch (ClassNotFoundException cnfe) {
          // allow path separators (.) as inner class name separators
          int lastDotIndex = className.lastIndexOf('.');
          // Each retry turns the last remaining dot into '$', so "a.b.C.D" tries "a.b.C$D", then
          // "a.b$C$D", then "a$b$C$D". If all of them fail, the first exception is rethrown.
          if (lastDotIndex != -1) {
              try {
                  return loadClassByName(loader, className.substring(0, lastDotIndex) + INNER_CLASS_SEPARATOR_CHAR + className.substring(lastDotIndex + 1), initialize);
              } catch(ClassNotFoundException cnfe2) {
              }
          }
            
          throw cnfe;
      }
  }
    
    /**
     * Returns the matching method of the specified class with the given parameter types (taking overwriting into account).
     *
     * Unlike Class.getMethod(...) the returned method is always declared in a public class or interface.
     *
     * @param cls class on which the method should be looked for
     * @param methodName name of the method
     * @param parameterTypes types of the parameters
     * @return the selected method
     * @throws NoSuchMethodException if the method could not be found
     */
    public static Method getAccessibleMethod(Class cls, String methodName, Class parameterTypes[]) throws NoSuchMethodException {
        // first try to get the method as it is (most of the time public => so fast)
        Method method = cls.getMethod(methodName, parameterTypes);
        // check, if we got a public method
        if (Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
            return method;
        }
        
        // now check in the implemented interfaces and the superclasses
        List allClasses = new ArrayList();
        // This is reached only when getMethod found a public method whose declaring class is not
        // public. Invoking such a Method from another package fails with IllegalAccessException,
        // so the same method is sought through public interfaces first, then public superclasses.
        // A name that getMethod cannot find at all throws before this point.
        allClasses.addAll(getAllInterfaces(cls));
        allClasses.addAll(getAllSuperclasses(cls));
        
        for (Iterator it = allClasses.iterator(); it.hasNext();){
            Class currentClass = (Class) it.next();
            
            // ignore non public classes
            if (!Modifier.isPublic(currentClass.getModifiers())){
                continue;
            }
            
            try {
                method = currentClass.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                continue;
            }
            
            // getMethod on a public superclass can still resolve to a declaration in a non-public
            // ancestor, so the declaring class is checked again.
            if (Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                return method;
            }
        }

        throw new NoSuchMethodException("Can't find a public method for " + methodName + " " + ArrayUtils.toString(parameterTypes));
    }

  /**
   * Converts the specified primitive Class object to its corresponding wrapper Class object.
   *
   * @param primitiveType the class to convert
   * @return the wrapper class for <code>cls</code> or <code>cls</code> if <code>cls</code> is not a primitive. <code>null</code> if
   * null input.
   */
  public static Class primitiveToWrapper(Class primitiveType) {
      // Non-primitive and null input come back unchanged, and void.class maps to itself.
      if (primitiveType != null && primitiveType.isPrimitive()) {
          return (Class) primitiveWrapperMap.get(primitiveType);
      }
      return primitiveType;
  }

  /**
   * Is the specified class an inner class or static nested class
   * 
   * @param type the class to check
   * @return boolean <code>true</code> if the class is an inner or static nested class, false otherwise
   */
  public static boolean isInnerClass(Class type) {
      if (type == null) {
          return false;
      }
      // This relies only on '$' in the name, so anonymous and local classes, and any class whose
      // name contains '$', also count.
      return type.getName().indexOf(INNER_CLASS_SEPARATOR_CHAR) >= 0;
  }

    /**
     * Takes the name of a class object and ensures its format. This is mainly used to get a normalized name format of
     * class names for array classes returned by <code>Class.getName()</code>. This method will do following
     * transformations:
     * <ul>
     * <li><b>null</b> =&gt; <b>null</b></li>
     * <li><b>[I</b> =&gt; <b>int[]</b></li>
     * <li><b>[[Ljava.lang.String;</b> =&gt; <b>java.lang.String[][]</b></li>
     * <li><b>[[[[D</b> =&gt; <b>double[][][][]</b></li>
     * </ul>
     *
     * @param className the name of a class object to process
     * @return the normalized version of the class name
     */
    public static String normalizeClassName(String className){
        String cName = org.apache.commons.lang.StringUtils.defaultIfEmpty(className, null);
        if (cName == null){
            return null;
        }
        
        int arrayCount = 0;
        
        // For example, "[[[[D" counts four brackets and leaves "D".
        while (cName.startsWith("[")) {
            arrayCount++;
            cName = cName.substring(1);
        }
 
        if (arrayCount < 1){
            // Non-array names come back unchanged; only empty input becomes null.
            return cName;
        }
        
        if (cName.startsWith("L")) {
            // An "L" element has its "L" and trailing ';' removed; a missing ';' is tolerated.
            cName = cName.substring(1, cName.endsWith(";") ? cName.length() - 1 : cName.length());
        } else if (cName.length() > 0) {
            // Only the first character is looked up, so any text after it is dropped.
            cName = (String) descriptorToPrimitiveName.get(cName.substring(0, 1));
        }
        
        StrBuilder strBuilder = new StrBuilder(cName);
        for (int i = 0; i < arrayCount; i++) {
            strBuilder.append("[]");
        }
        return strBuilder.toString();
    }
}
