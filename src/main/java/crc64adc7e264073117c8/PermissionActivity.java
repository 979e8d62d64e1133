/*
 * Android activity that registers with the Mono runtime under a managed type name when the class
 * loads, activates its managed peer when constructed, and holds objects for that peer until they
 * are cleared.
 */
package crc64adc7e264073117c8;


public class PermissionActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";
	static {
		mono.android.Runtime.register ("TouchInspect.Interfacelayer.PermissionActivity, TouchInspect", PermissionActivity.class, __md_methods);
	}


	public PermissionActivity () {
		super ();
		// Subclasses skip this, so only an instance of exactly this class triggers the
		// argument-free activation.
		if (getClass () == PermissionActivity.class) {
			mono.android.TypeManager.Activate ("TouchInspect.Interfacelayer.PermissionActivity, TouchInspect", "", this, new java.lang.Object[] {  });
		}
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
