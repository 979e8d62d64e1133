package mono.android;

/**
 * Stand-in for the Mono for Android runtime's TypeManager. It keeps each activation of a managed
 * peer as {type name, signature, instance, arguments}; no managed code runs.
 */
public class TypeManager
{
	public static final java.util.List<java.lang.Object[]> activations = new java.util.ArrayList<> ();

	public static void Activate (String typeName, String sig, java.lang.Object instance, java.lang.Object[] parameterList)
	{
		activations.add (new java.lang.Object[] { typeName, sig, instance, parameterList });
	}
}
