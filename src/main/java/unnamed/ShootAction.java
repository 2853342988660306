/*
 * Starts a shot only when the game state is 0: sets the meter state to 4, disables the ball
 * sprite, then triggers the meter.
 */
package unnamed;

final class ShootAction extends Action {

    private PenaltyShootout game;

    ShootAction(PenaltyShootout game) {
        this.game = game;
    }

    public final void run() {
        if(PenaltyShootout.getState(game) == 0) {
            PenaltyShootout.setMeterState(game, 4);
		System.out.println("SHOOTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
            PenaltyShootout.getBallSprite(game).setEnabled(false);
            PenaltyShootout.triggerMeter(game);
        }
    }
}
