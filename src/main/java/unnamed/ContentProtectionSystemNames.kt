/*
 * Builds an enum serializer for ContentProtectionSystem that pairs its values, in order, with the
 * names widevine, playready and clearkey, with no annotations on any entry.
 */
package unnamed

public object ContentProtectionSystemNames : () -> Any? {
  override fun invoke(): Any? {
    val contentProtectionSystemNames = ParcelWriter3.enumSerializer(
      "com.bitmovin.player.drm.ContentProtectionSystem",
      ContentProtectionSystem.values(),
      arrayOf("widevine", "playready", "clearkey"),
      arrayOf<Array<Annotation>?>(null, null, null),
    )
    return contentProtectionSystemNames
  }
}
