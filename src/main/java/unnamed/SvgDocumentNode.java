/*
 * SVG element for the root svg tag, with four style slots.
 */
package unnamed;

public final class SvgDocumentNode extends SvgElement {
	public ActionItem fillStyle, strokeStyle, fontStyle, opacityStyle;
	
	@Override
	public final String getTagName() {
		return "svg";
	}
}
