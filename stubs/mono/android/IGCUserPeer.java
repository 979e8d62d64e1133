package mono.android;

/**
 * Stand-in for the Mono for Android runtime's IGCUserPeer: the calls by which the runtime keeps
 * Java objects reachable from a managed peer.
 */
public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);

	void monodroidClearReferences ();
}
