/*
 * Checks the CameraActivity wrapper and its toast runnable against runtime classes that only
 * record registrations and activations. The tests read back what was recorded and show that calls
 * reaching native methods fail with UnsatisfiedLinkError on a plain JVM. They also check the list
 * of references each peer keeps.
 */
package dalrirex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest
{
	private static List<Object[]> activationsOf (Object instance)
	{
		// TypeManager.activations is static and outlives each test, so entries are filtered by the
		// identity of the instance in slot 2 rather than counted as a whole.
		return TypeManager.activations.stream ().filter (a -> a[2] == instance).collect (Collectors.toList ());
	}

	@Test
	public void launcherRegistersActivatesOnceAndForwardsToNatives ()
	{
		ActivityController<CameraActivity> controller = Robolectric.buildActivity (CameraActivity.class);

		assertEquals ("TouchInspect.Interfacelayer.CameraActivity, TouchInspect", mono.android.Runtime.typeNames.get (CameraActivity.class));
		assertEquals (CameraActivity.__md_methods, mono.android.Runtime.methods.get (CameraActivity.class));
		List<Object[]> activations = activationsOf (controller.get ());
		// Building the controller constructs the activity once, so exactly one activation is
		// expected, with an empty signature and no arguments.
		assertEquals (1, activations.size ());
		assertArrayEquals (new Object[] { "TouchInspect.Interfacelayer.CameraActivity, TouchInspect", "", controller.get (), new Object[0] }, activations.get (0));
		// onCreate ends in the managed assembly, which a JVM can't reach
		assertThrows (UnsatisfiedLinkError.class, controller::create);
	}

	@Test
	public void showToastRunnablePassesContextAndMessageOn ()
	{
		Context context = RuntimeEnvironment.getApplication ();
		CameraActivity_ShowToastRunnable runnable = new CameraActivity_ShowToastRunnable (context, "Saved");

		assertEquals ("TouchInspect.Interfacelayer.CameraActivity+ShowToastRunnable, TouchInspect", mono.android.Runtime.typeNames.get (CameraActivity_ShowToastRunnable.class));
		// The signature names the managed types of both constructor arguments, and the arguments
		// are passed on in the same order.
		assertArrayEquals (new Object[] { "TouchInspect.Interfacelayer.CameraActivity+ShowToastRunnable, TouchInspect", "Android.Content.Context, Mono.Android:System.String, mscorlib", runnable, new Object[] { context, "Saved" } }, activationsOf (runnable).get (0));
		assertThrows (UnsatisfiedLinkError.class, runnable::run);
	}

	@Test
	public void peersKeepReferencesUntilCleared () throws Exception
	{
		IGCUserPeer[] peers = { Robolectric.buildActivity (CameraActivity.class).get (), new CameraActivity_ShowToastRunnable () };
		for (IGCUserPeer peer : peers) {
			// refList is private, so reflection reads it. After clearing, the list stays allocated
			// but empty, not null.
			Field refList = peer.getClass ().getDeclaredField ("refList");
			refList.setAccessible (true);
			Object kept = new Object ();
			peer.monodroidAddReference (kept);
			assertTrue (((List) refList.get (peer)).contains (kept));
			peer.monodroidClearReferences ();
			assertTrue (((List) refList.get (peer)).isEmpty ());
		}
	}
}
