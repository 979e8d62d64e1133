/*
 * Activity whose touch, state-saving, creation, view-inflation, resume and pause callbacks each
 * forward unchanged to a private native method backed by a managed type in the Mono runtime. The
 * static block registers the class with its method table before any instance exists, and the
 * constructor binds each new instance to its managed peer. refList keeps Java objects reachable on
 * behalf of the managed side until they are cleared.
 */
package dalrirex;


public class CameraActivity
	extends crc64adc7e264073117c8.PermissionActivity
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each newline-terminated entry pairs a native method name and its JNI signature with the
	 * managed handler that backs it; Runtime.register reads this table.
	 */
	public static final String __md_methods = "n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\nn_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\nn_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateView:(Landroid/view/View;Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;:GetOnCreateView_Landroid_view_View_Ljava_lang_String_Landroid_content_Context_Landroid_util_AttributeSet_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\n";
	static {
		mono.android.Runtime.register ("TouchInspect.Interfacelayer.CameraActivity, TouchInspect", CameraActivity.class, __md_methods);
	}


	public CameraActivity () {
		super ();
		// Activation runs only when this exact class is instantiated, not when a subclass calls
		// this constructor.
		if (getClass () == CameraActivity.class) {
			mono.android.TypeManager.Activate ("TouchInspect.Interfacelayer.CameraActivity, TouchInspect", "", this, new java.lang.Object[] {  });
		}
	}

	public boolean onTouchEvent (android.view.MotionEvent p0)
	{
		return n_onTouchEvent (p0);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent p0);


	public void onSaveInstanceState (android.os.Bundle p0)
	{
		n_onSaveInstanceState (p0);
	}

	private native void n_onSaveInstanceState (android.os.Bundle p0);


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public android.view.View onCreateView (android.view.View p0, java.lang.String p1, android.content.Context p2, android.util.AttributeSet p3)
	{
		return n_onCreateView (p0, p1, p2, p3);
	}

	private native android.view.View n_onCreateView (android.view.View p0, java.lang.String p1, android.content.Context p2, android.util.AttributeSet p3);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and the same object may be added more than once.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Before the first add there is no list, so clearing does nothing.
		if (refList != null)
			refList.clear ();
	}
}
