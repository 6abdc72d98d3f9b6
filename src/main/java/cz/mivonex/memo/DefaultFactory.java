package cz.mivonex.memo;

/**
 * Обертка для возвращения единственного экземпляра объекта вместо создания нового.
 */
public final class DefaultFactory implements Converter {
	
	/**
	 * The converter keeps no state, so one shared instance serves all callers.
	 */
	public static final DefaultFactory INSTANCE = new DefaultFactory();

	public static Converter getInstance() {
		return INSTANCE;
	}

	@Override
	public Object convert(ObjectProvider ip) {
		return ConsentStatusProvider.createProvider(ip);
	}

}
