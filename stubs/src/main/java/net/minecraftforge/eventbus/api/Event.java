// Stand-in for Forge's EventBus Event: the base of every event, with cancellation for @Cancelable ones.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("not cancelable: " + getClass().getName());
        canceled = cancel;
    }
}
