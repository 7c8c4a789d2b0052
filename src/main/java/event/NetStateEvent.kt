package event

/**
 * Posted on EventBus whenever the network requirement of the download helper changes;
 * isConnected is true once the network is available again.
 */
class NetStateEvent(val isConnected: Boolean)
