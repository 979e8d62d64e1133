/*
 * Runnable whose run forwards to a native method backed by a managed nested type in the Mono
 * runtime, registered by the static block and bound to each instance by its constructors.
 */
package dalrirex;


public class CameraActivity_ShowToastRunnable
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		java.lang.Runnable
{
	public static final String __md_methods = "n_run:()V:GetRunHandler:Java.Lang.IRunnableInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
	static {
		mono.android.Runtime.register ("TouchInspect.Interfacelayer.CameraActivity+ShowToastRunnable, TouchInspect", CameraActivity_ShowToastRunnable.class, __md_methods);
	}


	public CameraActivity_ShowToastRunnable ()
	{
		super ();
		if (getClass () == CameraActivity_ShowToastRunnable.class) {
			mono.android.TypeManager.Activate ("TouchInspect.Interfacelayer.CameraActivity+ShowToastRunnable, TouchInspect", "", this, new java.lang.Object[] {  });
		}
	}


	public CameraActivity_ShowToastRunnable (android.content.Context p0, java.lang.String p1)
	{
		super ();
		if (getClass () == CameraActivity_ShowToastRunnable.class) {
			// The second argument names the managed types of the arguments, separated by colons,
			// in the same order as the array.
			mono.android.TypeManager.Activate ("TouchInspect.Interfacelayer.CameraActivity+ShowToastRunnable, TouchInspect", "Android.Content.Context, Mono.Android:System.String, mscorlib", this, new java.lang.Object[] { p0, p1 });
		}
	}


	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

	private java.util.ArrayList refList;
	/**
	 * Entries build up until monodroidClearReferences is called.
	 */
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
