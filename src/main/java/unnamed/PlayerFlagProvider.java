/*
 * Flag source whose isEnabled reads playerHolder.state.enabled on each call, so it follows the
 * holder's current state rather than a stored snapshot.
 */
package unnamed;

public final class PlayerFlagProvider implements FlagSource {
   public static final ActionDispatcher DEFAULT_FLAG;
   public final PlayerRef playerHolder;

   @Override
   public final boolean isEnabled() {
      return this.playerHolder.state.enabled;
   }

   public PlayerFlagProvider(PlayerRef playerHolder) {
      this.playerHolder = playerHolder;
   }

   static {
      DEFAULT_FLAG = ActionDispatcher.ACTION_28;
   }
}
