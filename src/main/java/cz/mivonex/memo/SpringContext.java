/*
 * Builds singleton objects from Spring-style XML bean files without the Spring container. start()
 * parses the root file and its imports through the JiBX binding into parsedBeans. registerBeans
 * then files every active bean element into beanDefinitions or abstractBeans under its resolved
 * name, and instantiateAll asks getBean for each concrete name. Creation resolves constructor
 * arguments, XML properties, parent templates and @Inject/@PropertyValue fields, converting
 * strings to target types, and hands each object to the AppContextConfig registry, which getBean
 * consults before creating anything. Elements are filtered by the profile read from the
 * spring.profiles.active system property.
 */
package cz.mivonex.memo;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.commons.beanutils.ConvertUtils;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

import org.springframework.schema.beans.ArgumentType;
import org.springframework.schema.beans.ArtefactContent;
import org.springframework.schema.beans.ArtefactContentChoice;
import org.springframework.schema.beans.Bean;
import org.springframework.schema.beans.BeanElements;
import org.springframework.schema.beans.BeanElementsChoice;
import org.springframework.schema.beans.Beans;
import org.springframework.schema.beans.BeansChoice;
import org.springframework.schema.beans.ConstructorArg;
import org.springframework.schema.beans.Entry;
import org.springframework.schema.beans.Property;

public class SpringContext {

	/**
	 * Holds parsed top-level files keyed by resource path. loadContextFile checks this map, so a
	 * file imported more than once, or imported in a cycle, is parsed only once.
	 */
	public final Map<String, Beans> parsedBeans;
	public final Map<String, Bean> beanDefinitions;
	/**
	 * Abstract beans are templates: they are never instantiated, and are reached by name only
	 * through a parent attribute, for inherited properties and class.
	 */
	public final Map<String, Bean> abstractBeans;
	/**
	 * Holds the resolved property maps of abstract parents, including values inherited from their
	 * own parents, so every child of one parent receives the same resolved values.
	 */
	public final Map<String, Map<String, Object>> parentPropertyCache;
	public final AppContextConfig registry;
	public final String path;
	public final String profile;

	public SpringContext(AppContextConfig registry, String path) {
		this.registry = registry;
		this.path = path;
		// This is null when the property is unset. Then only elements without a profile attribute
		// count as active, because no listed profile can equal null.
		this.profile = System.getProperty("spring.profiles.active");
		this.parsedBeans = new HashMap<String, Beans>();
		this.beanDefinitions = new HashMap<String, Bean>();
		this.abstractBeans = new HashMap<String, Bean>();
		this.parentPropertyCache = new HashMap<String, Map<String, Object>>();
	}

	/**
	 * Walks each active beans element and its nested beans elements recursively, filing every bean
	 * under its resolved name. A later definition with the same name replaces the earlier one.
	 */
	private void registerBeans(Collection<Beans> beans) throws ClassNotFoundException {
		for(Beans ctx : beans) {
			if (isProfileActive(ctx)) {
				if (ctx.getChoiceList() != null) {
					for(BeansChoice choice : ctx.getChoiceList()) {
						if (choice.ifBean()) {
							Bean bean = choice.getBean();

							String name = beanName(bean);
							String beanScope = bean.getBeanAttributes().getScope();
							if( beanScope != null && !beanScope.equals("singleton") ) throw new IllegalStateException("Only singleton beans are now supported");

							Boolean isAbstract = bean.getBeanAttributes().getAbstract();
							if (isAbstract != null && isAbstract) {

								abstractBeans.put(name, bean);
							} else {
								beanDefinitions.put(name, bean);
							}
						}
					}
				}
				if (ctx.getBeanList() != null) {
					registerBeans(ctx.getBeanList());
				}
			}
		}
	}

	private Bean getBeanDefinition(String ref) {
		// Only concrete definitions are looked up here, so a reference to an abstract bean fails
		// with this error.
		Bean bean = this.beanDefinitions.get(ref);
		if(bean == null) throw new IllegalStateException(
			String.format("Bean with id: %s is not declared", ref)
			);
		return bean;
	}

	private Object getBean(String ref)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		// The registry is checked first, so a bean already created, whether as a dependency or
		// earlier in instantiateAll, is returned rather than built again.
		Object bean = registry.getRegisteredBean(ref);
		if (bean != null) return bean;

		return this.createBean(this.getBeanDefinition(ref), null);
	}

	private Class<?> loadClass(String className) throws ClassNotFoundException {
		// A missing type attribute yields Object, which gives Object[] arrays and makes Object the
		// conversion target.
		if (className != null) return Class.forName(className);
		return Object.class;
	}

	/**
	 * Loads the resource through SpringContext's class, so paths starting with '/' resolve from
	 * the classpath root, which is why imports get a leading slash.
	 */
	private void loadContextFile(String path) throws JiBXException {
		if (parsedBeans.containsKey(path)) return;
		InputStream file = SpringContext.class.getResourceAsStream(path);
		if(file == null) {
			throw new IllegalArgumentException(String.format("Context file at path %s was not found", path));
		}
		IUnmarshallingContext context = BindingDirectory.getFactory(Beans.class).createUnmarshallingContext();

		Beans xml;
		try {
			xml = (Beans) context.unmarshalDocument(file, null);
		} catch (Exception e) {
			throw new IllegalStateException(String.format("Parsing of file at path %s has failed", path), e);
		}

		// A root file whose own profile is inactive is skipped entirely, together with its
		// imports, and is never recorded in parsedBeans.
		if (isProfileActive(xml)) {
			collectBeans(path, xml, true);
		}
	}

	/**
	 * Follows the imports found in xml and in its active nested beans elements. Only the top-level
	 * call, with register true, records the file, because nested elements are reached later
	 * through getBeanList in registerBeans.
	 */
	private void collectBeans(String path, Beans xml, boolean register) throws JiBXException {
		// The file is recorded before its imports are followed, so an import that leads back to it
		// stops at the containsKey check.
		if(register) parsedBeans.put(path, xml);
		if(xml.getChoiceList() != null) {
			for (BeansChoice c : xml.getChoiceList()) {
				if (c.ifImport()) loadContextFile("/" + c.getImport().getResource());
			}
		}

		if (xml.getBeanList() != null) {
			for (Beans c : xml.getBeanList()) {
				if (isProfileActive(c)) {
					collectBeans(path, c, false);
				}
			}
		}
	}

	private void instantiateAll() throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Iterates over definition names only. Beans created meanwhile as dependencies land in the
		// registry, not in this map, and getBean then returns them.
		for (String name : beanDefinitions.keySet()) {
			this.getBean(name);
		}
	}

	/**
	 * Maps each property element to its value, converting string values to the type
	 * ReflectionUtils2 reports for that property. The name 'bean.property' appears in error
	 * messages.
	 */
	private Map<String, Object> propertyValues(Bean bean, String name)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Map<String, Object> values = new HashMap<String, Object>();
		Class<?> beanClass = beanClass(bean, name);

		BeanElements elements = bean.getBeanElements();
		if( elements != null ){
			for(BeanElementsChoice choice : elements.getChoiceList()){
				if(choice.ifProperty()){
					Property property = choice.getProperty();
					String propertyName = property.getName();
					if( propertyName == null ) throw
						new ConfigurationException( String.format("Property must have an attribute 'name' in bean: %s", name));
					Object value = resolveArgument(property, String.format("%s.%s", name, propertyName));
					value = coerceValue( value, ReflectionUtils2.getPropertyType(beanClass, propertyName));

					values.put(propertyName, value);
				}
			}
		}
		return values;
	}

	/**
	 * Matches on parameter count only and includes non-public constructors. With several of one
	 * arity, the first in getDeclaredConstructors order wins, and the JDK leaves that order
	 * unspecified.
	 */
	private Constructor<?> findConstructor(Class<?> beanClass, int paramCount) {

		for (Constructor<?> cons : beanClass.getDeclaredConstructors()) {
			if (cons.getParameterTypes().length == paramCount) return cons;
		}
		return null;
	}

	private Map<String,Object> annotatedFieldValues(Bean bean, String id)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Map<String,Object> values = new HashMap<String,Object>();

		Class<?> beanClass = beanClass(bean, id);

		for(Field f : ReflectionUtils2.getAllDeclaredFields(beanClass)) {
			Object value = null;

			Inject injectAnnotation = f.getAnnotation(Inject.class);
			if(injectAnnotation != null) {
				String ref = injectAnnotation.name();
				Class<?> type = injectAnnotation.type();
				// Object.class marks an unset type, meaning the field's declared type is used.
				if (type == null || type == Object.class) type = f.getType();

				if (ref != null && ref.length() != 0) {
					value = getBean( ref );
				}
				// A named reference must be an instance of the expected type; without a name the
				// field is resolved by type.
				if (value != null) {
					if (!type.isInstance(value)) throw new ConfigurationException(
						String.format("Reference with name: %s is not of type %s in bean %s", ref, type.getName(), id)
						);
				} else {
					value = this.resolveByType(type);
				}
				values.put(f.getName(), value);
			}

			PropertyValue annotation = f.getAnnotation(PropertyValue.class);
			// This is handled after @Inject, so a field carrying both annotations ends with the
			// @PropertyValue value when that value is not null.
			if(annotation != null) {
				String defVal = getValue(annotation.value());
				if (defVal != null) {
					value = this.convertString(defVal, f.getType());
					values.put(f.getName(), value);
				}
			}
		}
		return values;
	}

	@SneakyThrows
	private Object createBean(Bean beanDef, String name )
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		if( name == null ) name = beanName(beanDef);
		Class<?> beanClass = beanClass(beanDef, name);

		Map<Integer, Object> args = this.constructorArgValues(name, beanDef);

		Constructor<?> constructor = findConstructor(beanClass, args.size());
		if(constructor == null) throw
			new ConfigurationException(String.format("No constuctor with %d argument(s) was found for bean: %s", args.size(), name));

		// Indexes must run from 0 to n-1 without gaps. For example, indexes 0 and 2 select a
		// two-argument constructor, and the loop then finds #1 undefined and throws.
		Object[] classArgs = new Object[args.size()];
		for(int i = 0 ; i < args.size() ; i++){
			if (!args.containsKey(i))
				throw new ConfigurationException(String.format("Not defined constuctor argument #%d for bean: %s", i, name));
			// Only strings are converted to the parameter type; references, collections and nulls
			// pass unchanged.
			classArgs[i] = coerceValue( args.get(i), constructor.getParameterTypes()[i]);
		}
		constructor.setAccessible(true);
		Object object;
		try{
			object = constructor.newInstance(classArgs);
		}catch(Exception e){
			throw new BeanException(String.format("Initialization of bean: %s has failed", name), e);
		}

		// For a FactoryBean, properties go into the factory, and the name is bound to the object
		// it produces, not to the factory itself.
		if( object instanceof FactoryBean ){
			this.injectProperties( object, beanDef, name );
			object = ((FactoryBean)object).getObject();
			if( object == null ) throw
				new BeanException(String.format("Instance getting from factory bean: %s has failed", name));
			registry.registerBean( name, object );
		}else{
			// A plain bean is registered before its properties are injected, and
			// afterPropertiesSet runs inside injectProperties after injection.
			registry.registerBean( name, object );
			this.injectProperties( object, beanDef, name );
		}

		Logger2.debug(this, "Loaded bean: %s", name);
		return object;
	}

	// Resolves ${property} placeholders from the system properties
	private String getValue(String name) {
		// Example: '${db.url}' reads system property db.url and yields null when it is unset. A
		// string lacking either delimiter is returned unchanged.
		if (name.startsWith("${") && name.endsWith("}")) {
			return System.getProperty(name.substring(2, name.length() - 1));
		} else return name;
	}

	private Object convertString(String value, Class<?> type) {
		if (value == null) return null;
		// Enum constants match by exact, case-sensitive name; all other types go through the
		// ConvertUtils converters.
		if (type.isEnum()) {
			for (Object object : type.getEnumConstants()) {
				if (((Enum)object).name().equals(value)) return object;
			}
			throw new IllegalStateException("Unknow enumeration value: " + value);
		}
		return ConvertUtils.convert(value, type);
	}

	/**
	 * Searches concrete definitions that have a class attribute, so definitions that inherit their
	 * class from a parent, and abstract ones, never match. Exactly one assignable definition is
	 * required.
	 */
	private Bean findBeanByType(Class<?> type) throws ClassNotFoundException {
		Set<Bean> beans = new HashSet<Bean>();
		for(Bean bean : this.beanDefinitions.values()) {
			String className = bean.getBeanAttributes().get_Class();
			if (className != null) {
				Class<?> otherClass = Class.forName(className);
				if (type.isAssignableFrom(otherClass)) {
					beans.add(bean);
				}
			}
		}
		if (beans.isEmpty()) throw new IllegalStateException(String.format("Bean for type: %s is not declared", type));
		if (beans.size() > 1) throw new IllegalStateException(String.format("Bean for type: %s is not unique, found possible beans: %s", type, beans));
		return beans.iterator().next();
	}

	private Object resolveByType(Class<?> type) throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		Object resolved;
		try {
			// The registry is tried first. Only when its lookup throws BeanCreationFailure is a
			// unique definition found and built.
			resolved = registry.findByType(type);
		} catch (BeanCreationFailure e) {
			resolved = this.createBean(this.findBeanByType(type), null);
		}
		return resolved;
	}

	/**
	 * Entry point that parses, registers and then instantiates. A BeanException passes through as
	 * is, and any other failure is wrapped with a message naming the phase that failed.
	 */
	@SneakyThrows
	public void start() {
		try {
			this.loadContextFile(path);
		} catch(Exception e) {
			throw new BeanException("Spring context parsing has failed!", e);
		}

		Logger2.info(this, "Parsed files: %s", parsedBeans.keySet());
		try {
			registerBeans(parsedBeans.values());
			Logger2.info(this, "Found beans: %s", beanDefinitions.keySet());
			instantiateAll();
		} catch(BeanException e) {
			throw e;
		} catch(Exception e) {
			throw new BeanException("Spring context initializing has failed!", e);
		}
	}

	private Map<String, Object> allPropertyValues(Bean bean, String name)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Map<String, Object> values = this.annotatedFieldValues(bean, name);
		// XML properties are added second, so they override annotated field values of the same
		// name.
		values.putAll(this.propertyValues(bean, name));
		return values;
	}

	private List<Object> resolveList(List<ArtefactContent> list, String name)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		// Each element is resolved with a name such as 'bean.items[#2]' for its error messages,
		// and the resolved elements keep document order.
		List<Object> values = new LinkedList<Object>();
		int i = 0;
		for(ArtefactContent content : list) {
			values.add(this.resolveChoice(content.getChoice(), String.format("%s[#%d]", name, i)));
			i += 1;
		}
		return values;
	}

	private Object coerceValue(Object value, Class<?> type) {
		if (value instanceof String) {
			return convertString((String)value, type);
		}
		return value;
	}

	/**
	 * Profiles are comma separated and trimmed: profile='dev, test' is active when the active
	 * profile is test. A missing or empty attribute is always active.
	 */
	private boolean isProfileActive(Beans beans) {
		String profiles = beans.getProfile();
		if (profiles == null || profiles.length() == 0) return true;
		for(String p : profiles.split(",")) {
			if (p.trim().equals(this.profile)) return true;
		}
		return false;
	}

	/**
	 * Exactly one of the value attribute, the value-ref attribute or a nested element must be
	 * present. Unlike in resolveArgument, the value attribute is used as written, without ${}
	 * resolution.
	 */
	private Object resolveEntryValue( Entry argument, String name )
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Object retValue = argument.getValue();
		if( retValue == null ) retValue = null;

		String ref = argument.getValueRef();
		if( ref != null ){
			if(retValue != null) throw new ConfigurationException(
				String.format("Both 'value' and 'value-ref' argument can not be declared in %s", name)
				);
			retValue = this.getBean(ref);
		}

		ArtefactContent value = argument.getArtefactContent();
		if( value != null && retValue != null ) throw new ConfigurationException(
			String.format( "Both 'value' or 'value-ref' and element can not be used in %s", name )
			);
		if( value == null && retValue == null ) throw new ConfigurationException(
			String.format( "Either 'value' or 'value-ref' attribute or element must be declared in %s", name )
			);

		if( retValue != null ) return retValue;
		return resolveChoice(value.getChoice(), name );
	}

	/**
	 * Explicit index attributes are used as written; otherwise the position among all
	 * constructor-arg elements is used, counting indexed ones too. Example: index='1' followed by
	 * an unindexed argument gives 1 for both, and the second is rejected as a duplicate.
	 */
	private Map<Integer, Object> constructorArgValues(String name, Bean bean)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Map<Integer, Object> retArgs = new LinkedHashMap<Integer, Object>();

		int defaultIndex = 0;
		BeanElements propContainer = bean.getBeanElements();
		if(propContainer != null) {
			for (BeanElementsChoice choice : propContainer.getChoiceList()) {
				if(choice.ifConstructorArg()) {
					ConstructorArg arg = choice.getConstructorArg();

					String indexStr = arg.getIndex();
					Integer index = indexStr != null ? Integer.valueOf( indexStr ) : defaultIndex;

					if( retArgs.containsKey( index ) ) throw new ConfigurationException(
						String.format( "Non unique index %d of constuctor attribute for bean: %s", index, name )
					);

					Object retValue = resolveArgument( arg, String.format("%s(#%d)", name, index));
					retArgs.put( index, retValue );

					defaultIndex += 1;
				}
			}
		}
		return retArgs;
	}

	/**
	 * Parent template values are applied first and the bean's own values second, so the bean's own
	 * value wins for a shared name.
	 */
	private void injectProperties( Object object, Bean bean, String beanName )
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		String parentName = bean.getBeanAttributes().getParent();
		if (parentName != null) {
			Map<String, Object> prop = this.parentPropertyValues(parentName);
			applyProperties(object, prop, beanName);
		}
		applyProperties(object, this.allPropertyValues(bean, beanName), beanName);
		if(object instanceof InitializingBean) {
			InitializingBean.class.getMethod("afterPropertiesSet").invoke(object);
		}
	}

	/**
	 * Resolves the chain from the top: grandparent values come first, and the parent's own values
	 * override them. Each abstract bean is resolved once and cached, so objects created for it,
	 * including inner beans, are shared by all its children.
	 */
	private Map<String, Object> parentPropertyValues(String parentName)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Map<String, Object> prop = this.parentPropertyCache.get(parentName);
		if (prop == null) {
			Bean parent = this.abstractBeans.get(parentName);
			prop = new HashMap<String, Object>();
			String grandParentName = parent.getBeanAttributes().getParent();
			if (grandParentName != null) prop.putAll(this.parentPropertyValues(grandParentName));
			prop.putAll(this.allPropertyValues(parent, parentName));
			this.parentPropertyCache.put(parentName, prop);
		}
		return prop;
	}

	/**
	 * A setter found by ReflectionUtils2 is preferred; otherwise the field is written directly
	 * with access checks switched off. A failure to look up the field counts as a missing
	 * property.
	 */
	private void applyProperties( Object object, Map<String, Object> values, String beanName )
		throws ConfigurationException, IllegalAccessException, InvocationTargetException {

		Class<?> clazz = object.getClass();

		for(Map.Entry<String, Object> property : values.entrySet()) {
			String propertyName = property.getKey();
			Object value = property.getValue();
			Method m = ReflectionUtils2.findSetter(clazz, propertyName);
			if(m != null) {
				m.invoke(object, value);
			} else {
				Field field = null;
				try {
					field = ReflectionUtils2.getField(clazz, propertyName);
				} catch (Exception e) {}

				if(field == null) throw
					new ConfigurationException(String.format("Property %s of bean %s does not exist", propertyName, beanName));
				try{
					field.setAccessible( true );
					field.set(object, value);
				}catch(Exception e){
					throw new ConfigurationException(String.format("Field %s setting of bean %s has failed", propertyName, beanName));
				}
			}
		}
	}

	/**
	 * The value attribute goes through getValue, so '${name}' reads a system property. If that
	 * property is unset, the value becomes null, and with no nested element the 'Either' error is
	 * raised. At most one of value, ref or a nested element may be given.
	 */
	private Object resolveArgument( ArgumentType argument, String name )
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		String attribute = argument.getValue();
		Object retValue = null;
		if(attribute != null) {
			retValue = getValue(attribute);
		}

		String ref = argument.getRef();
		if(ref != null ){
			if(attribute != null) throw new ConfigurationException(
				String.format("Both 'value' and 'ref' argument can not be declared in %s", name)
				);
			retValue = getBean( ref );
		}

		ArtefactContentChoice subelement = argument.getChoice();
		if( subelement != null && retValue != null ) throw new ConfigurationException(
			String.format( "Both attribute and element can not be used in %s", name )
			);
		if( subelement == null && retValue == null ) throw new ConfigurationException(
			String.format( "Either 'value' or 'ref' attribute or element must be declared in %s", name )
			);

		if( retValue != null ) return retValue;
		return resolveChoice(subelement, name);
	}

	/**
	 * Resolves one nested element: null, literal string, reference, inner bean, array, list, set
	 * or map. Literal strings are returned unconverted for the caller to coerce, while list and
	 * set elements and map keys and values are coerced here to their declared types.
	 */
	public Object resolveChoice(ArtefactContentChoice subelement, String name)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Object retValue;
		if( subelement.ifNull() ){
			retValue = null;
		}else if( subelement.ifValue() ){
			String stringValue = subelement.getValue().getValue();
			if(stringValue == null) throw new ConfigurationException(
				String.format("Missing attribute 'value' for element 'value' in %s", name)
				);
			retValue = stringValue;
		}else if( subelement.ifRef() ){
			String beanName = subelement.getRef().getBean();
			if(beanName == null) throw new ConfigurationException(
				String.format("Missing attribute 'bean' for element 'ref' in %s", name)
				);

			retValue = getBean( beanName );
		}else if( subelement.ifBean() ){
			retValue =  createBean(subelement.getBean(), name );
		}else if( subelement.ifArray() ){
			List<Object> retList = this.resolveList(subelement.getArray().getArtefactContentList(), name);
			// Array elements are stored as resolved, without conversion, into a new array of the
			// value-type class.
			retValue = retList.toArray( (Object[]) Array.newInstance(loadClass(subelement.getArray().getValueType()), retList.size() ));
		}else if( subelement.ifList() ){
			List<Object> retList = this.resolveList(subelement.getList().getArtefactContentList(), name);
			Class<?> elemType = loadClass(subelement.getList().getValueType());
			List<Object> list = LinkedList.class.newInstance();
			for (Object o : retList) {
				list.add(coerceValue(o, elemType));
			}
			retValue = list;
		}else if( subelement.ifSet() ){
			List<Object> retList = this.resolveList(subelement.getSet().getArtefactContentList(), name);
			Class<?> elemType = loadClass(subelement.getSet().getValueType());
			// LinkedHashSet keeps first-seen order, and elements that are equal after coercion
			// collapse into one.
			Set<Object> retSet = LinkedHashSet.class.newInstance();
			for (Object o : retList) {
				retSet.add(coerceValue(o, elemType));
			}

			retValue = retSet;
		}else if( subelement.ifMap() ){
			Class<?> keyType = loadClass(subelement.getMap().getKeyType());
			Class<?> valueType = loadClass(subelement.getMap().getValueType());

			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			int i = 0;
			for(Entry entry : subelement.getMap().getEntryList()) {
				// Entries are numbered for error messages, as in 'bean.prop.key#0'. A repeated key
				// overwrites the earlier value while keeping its first position.
				Object key = coerceValue(resolveKey(entry, String.format("%s.key#%d", name, i)), keyType);
				Object value = coerceValue(resolveEntryValue(entry, String.format("%s.value#%d", name, i)), valueType);
				map.put(key, value);
				i += 1;
			}

			retValue = map;
		}else throw new IllegalStateException( "Unsupported subelement: " + subelement );

		return retValue;
	}
	/**
	 * Applies the same rules as resolveEntryValue to the key: exactly one of the key attribute,
	 * key-ref or a key element.
	 */
	private Object resolveKey(Entry entry, String name)
		throws BeanException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		Object retValue = entry.getKey1();
		if(retValue == null) retValue = null;

		String ref = entry.getKeyRef();
		if(ref != null) {
			if(retValue != null) throw new ConfigurationException(
				String.format("Both 'key' and 'key-ref' argument can not be declared in %s", name)
				);
			retValue = getBean(ref);
		}

		ArtefactContent key = entry.getKey();
		if(key != null && retValue != null) throw new ConfigurationException(
			String.format( "Both 'key' or 'key-ref' and 'key' element can not be used in %s", name )
			);
		if(key == null && retValue == null) throw new ConfigurationException(
			String.format("Either 'key' or 'key-ref' attribute or 'key' element must be declared in map of bean: %s", name)
			);

		if( retValue != null ) return retValue;
		return resolveChoice(key.getChoice(), name);
	}

	/**
	 * Loads the class when one is given, so an unknown class name fails during registration.
	 * Example: class a.b.Foo with no id, name or annotation yields 'a.b.Foo'. Giving both id and
	 * name is rejected.
	 */
	private String beanName(Bean bean)
		throws ClassNotFoundException {

		// Precedence is id, then name, then the class's ManagedName annotation, then the fully
		// qualified class name.
		String id = null;
		Class<?> beanClass = null;
		String className = bean.getBeanAttributes().get_Class();
		if( className != null ) beanClass = Class.forName( className );

		if (beanClass != null) {
			ManagedName nameAnnotation = beanClass.getAnnotation(ManagedName.class);
			if(nameAnnotation != null) {
				id = nameAnnotation.value();
			}
		}
		String elemId = bean.getId();
		if(elemId != null) id = elemId;

		String attrName = bean.getBeanAttributes().getName();
		if(attrName != null) {
			if(elemId == null) id = attrName;
			else throw new IllegalStateException(
				String.format("Both 'id' and 'name' can not be declared for bean")
				);
		}

		if(id == null) {
			if(beanClass == null) throw
				new IllegalStateException(String.format("Bean with no 'class' attribute must have attribute 'id' or 'name'"));
			id = beanClass.getName();
		}
		return id;
	}

	/**
	 * Without a class attribute, the class comes from the parent chain in abstractBeans, recursing
	 * until some ancestor declares one. name is used only for the error message.
	 */
	private Class<?> beanClass(Bean bean, String name)
		throws ConfigurationException, ClassNotFoundException {

		String className = bean.getBeanAttributes().get_Class();
		if(className == null) {
			String parent = bean.getBeanAttributes().getParent();
			if (parent == null) throw new ConfigurationException(
				String.format("Attribute 'class' must be declared in bean: %s", name)
				);
			Bean parentBean = abstractBeans.get(parent);
			return beanClass(parentBean, name);
		}
		return Class.forName( className );
	}

}
