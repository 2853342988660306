/*
 * Starts a shot only when the game state is 0, disabling the ball sprite and triggering the meter
 * without changing the meter state.
 */
package unnamed;

final class ShootRetryAction extends Action {

    private PenaltyShootout game;

    ShootRetryAction(PenaltyShootout game) {
        this.game = game;
    }

    public final void run() {
        if(PenaltyShootout.getState(game) == 0) {
		System.out.println("SHOOTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
            PenaltyShootout.getBallSprite(game).setEnabled(false);
            PenaltyShootout.triggerMeter(game);
        }
    }
}
