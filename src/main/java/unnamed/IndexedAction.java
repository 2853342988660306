/*
 * Runs the action at a fixed index of a shared array, skipping null or empty arrays and null
 * slots.
 */
package unnamed;

final class IndexedAction extends Action {
	private final Action actions[];
	private final int index;

	IndexedAction(MenuContainer menu, Action actions[], int idx)
	{
		this.actions = actions;
		index = idx;
	}
	
	public final void run()
	{
		if(actions != null && actions.length > 0 && actions[index] != null)
            actions[index].run();
	}	
}
