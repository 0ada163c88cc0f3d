/*
 * Holds an architecture, library name and build ID as an immutable value compared field by field,
 * with a matching hash and a readable text form.
 */
package unnamed;

public final class BuildIdMapping extends MappingBase {
   public final String arch;
   public final String buildId;
   public final String libraryName;

   public BuildIdMapping(String arch, String libraryName, String buildId) {
      this.arch = arch;
      this.libraryName = libraryName;
      this.buildId = buildId;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      // The same reference counts as equal at once, without reading any field.
      if (other != this) {
         if (!(other instanceof MappingBase)) {
            return false;
         }

         BuildIdMapping mapping = (BuildIdMapping)((MappingBase)other);
         if (!this.arch.equals(mapping.arch) || !this.libraryName.equals(mapping.libraryName) || !this.buildId.equals(mapping.buildId)) {
            return false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Mixes the three field hashes in the order equals compares them, multiplying by 1000003
      // between steps, so mappings equal in all three fields hash alike; like equals, it needs all
      // three fields to be non-null.
      return (((this.arch.hashCode() ^ 1000003) * 1000003 ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("BuildIdMappingForArch{arch=")).append(this.arch).append(", libraryName=").append(this.libraryName).append(", buildId=");
      return ConfigFlagUtil.appendAndBuild(builder, this.buildId, "}");
   }
}
