package mono.android;

/**
 * Stand-in for the Mono for Android runtime's registration of generated classes. It keeps which
 * class was registered under which managed type name and with which method table; binding the
 * n_* native methods to managed code is left out, as a JVM can't do it.
 */
public class Runtime
{
	/** Managed type name of each registered class */
	public static final java.util.Map<Class, String> typeNames = new java.util.HashMap<> ();

	/** Method table of each registered class */
	public static final java.util.Map<Class, String> methods = new java.util.HashMap<> ();

	public static void register (String managedType, Class javaType, String methods)
	{
		typeNames.put (javaType, managedType);
		Runtime.methods.put (javaType, methods);
	}
}
