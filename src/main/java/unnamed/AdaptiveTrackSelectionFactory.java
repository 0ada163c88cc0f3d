/*
 * Builds AdaptiveSelection instances for a track group, passing the track indices, bandwidth
 * estimator and adaptation checkpoints through.
 */
package unnamed;

import java.util.List;

/** Factory for {@link AdaptiveSelection}s. */
public class AdaptiveTrackSelectionFactory {
	public final int level;

	public AdaptiveTrackSelectionFactory(int level) {
		this.level = level;
	}

	/**
	 * The type argument and the level field do not reach the selection; every call passes the same
	 * fixed values 10000, 25000 and 25000.
	 */
	public AdaptiveSelection createTrackSelection(AdSlotItem group, int[] tracks, int type, BandwidthEstimator bandwidthMeter, List adaptationCheckpoints) {
		return new AdaptiveSelection(group, tracks, bandwidthMeter, 10000L, 25000L, 25000L, adaptationCheckpoints);
	}
}
