/*
 * Copies player state into a preferences object and keeps it updated. The constructor resolves a
 * coroutine scope and starts six SettingsSyncTask coroutines in it, numbered 0 to 5. It then
 * copies the current enabled flag, delays and offsets into settings before marking it ready.
 * dispose cancels that scope.
 */
package unnamed;

/**
 * Helper class that pushes player state into the player settings object.
 */
public final class PlayerSettingsSync implements Disposable4 {
    public final PlayerStateStore player;
    public final PlaybackPreferences settings;
    public final CoroutineScope3 scope;

    /**
     * Initializes a new sync object.
     *
     * @param player   store for the current player
     * @param settings settings object for player preferences persistence
     */
    public PlayerSettingsSync(ScopeProvider scopeProvider, PlayerStateStore player, PlaybackPreferences settings) {
        super();
        this.player = player;
        this.settings = settings;
        this.scope = CommonUtils.resolveResult(scopeProvider);
        // Each launch passes a different task number, so each SettingsSyncTask can tell which job
        // it is. The tasks start before the matching initial values are copied.
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 0), 3);
        settings.enabled = (Boolean) player.getPlaybackOptions().enabledFlag.state.getValue();
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 1), 3);
        // currentDelay and primaryDelay both start from the player's primaryDelay. Every stored
        // delay and offset first passes through TimeConverter.convert.
        settings.currentDelay = TimeConverter.convert(((Number) player.getTimingOptions().primaryDelay.state.getValue()).doubleValue());
        settings.primaryDelay = TimeConverter.convert(((Number) player.getTimingOptions().primaryDelay.state.getValue()).doubleValue());
        settings.secondaryDelay = TimeConverter.convert(((Number) player.getTimingOptions().secondaryDelay.state.getValue()).doubleValue());
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 4), 3);
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 5), 3);
        settings.startOffset = TimeConverter.convert(((Number) player.getTimingOptions().startOffset.state.getValue()).doubleValue());
        settings.endOffset = TimeConverter.convert(((Number) player.getTimingOptions().endOffset.state.getValue()).doubleValue());
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 2), 3);
        Launcher.launch(this.scope, null, null, new SettingsSyncTask(this, null, 3), 3);
        // Set only after all the initial values above have been copied.
        settings.setReady(true);
    }

    @Override
    public final void dispose() {
        ScopeUtils.cancel(this.scope, null);
    }

}
