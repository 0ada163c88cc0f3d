/*
 * Collects the four edges, corner sizes and corner treatments of a shape and copies them into a
 * new ShapeModel on build. The no-argument constructor starts every edge as a TopLeftCornerPath,
 * every corner size at 0 and every treatment as Constants6(0). Any field can then be replaced
 * before build.
 */
package unnamed;

public final class ShapeBuilder {
	public MediaUtils2 topLeftEdge;
	public MediaUtils2 topRightEdge;
	public MediaUtils2 bottomRightEdge;
	public MediaUtils2 bottomLeftEdge;
	public CornerSize topLeftCornerSize;
	public CornerSize topRightCornerSize;
	public CornerSize bottomRightCornerSize;
	public CornerSize bottomLeftCornerSize;
	public Constants6 topLeftCornerTreatment;
	public Constants6 topRightCornerTreatment;
	public Constants6 bottomRightCornerTreatment;
	public Constants6 bottomLeftCornerTreatment;

	public ShapeBuilder() {
		this.topLeftEdge = new TopLeftCornerPath();
		this.topRightEdge = new TopLeftCornerPath();
		this.bottomRightEdge = new TopLeftCornerPath();
		this.bottomLeftEdge = new TopLeftCornerPath();
		this.topLeftCornerSize = new FixedCornerSize(0.0F);
		this.topRightCornerSize = new FixedCornerSize(0.0F);
		this.bottomRightCornerSize = new FixedCornerSize(0.0F);
		this.bottomLeftCornerSize = new FixedCornerSize(0.0F);
		this.topLeftCornerTreatment = new Constants6(0);
		this.topRightCornerTreatment = new Constants6(0);
		this.bottomRightCornerTreatment = new Constants6(0);
		this.bottomLeftCornerTreatment = new Constants6(0);
	}

	/**
	 * This copies references, not objects, so the shape and the builder hold the same part
	 * objects. Reassigning a builder field after build leaves an already built shape unchanged. A
	 * builder made with the int constructor and left unset gives a shape whose parts are all null.
	 */
	public final ShapeModel build() {
		ShapeModel shape = new ShapeModel(0);
		shape.topLeftEdge = this.topLeftEdge;
		shape.topRightEdge = this.topRightEdge;
		shape.bottomRightEdge = this.bottomRightEdge;
		shape.bottomLeftEdge = this.bottomLeftEdge;
		shape.topLeftCornerSize = this.topLeftCornerSize;
		shape.topRightCornerSize = this.topRightCornerSize;
		shape.bottomRightCornerSize = this.bottomRightCornerSize;
		shape.bottomLeftCornerSize = this.bottomLeftCornerSize;
		shape.topLeftCornerTreatment = this.topLeftCornerTreatment;
		shape.topRightCornerTreatment = this.topRightCornerTreatment;
		shape.bottomRightCornerTreatment = this.bottomRightCornerTreatment;
		shape.bottomLeftCornerTreatment = this.bottomLeftCornerTreatment;
		return shape;
	}

	/**
	 * Gives each corner its own FixedCornerSize of the same value; for example, 8.0F makes all
	 * four corners 8.0F while edges and treatments stay as they were.
	 */
	public final void setAllCornerSizes(float size) {
		this.topLeftCornerSize = new FixedCornerSize(size);
		this.topRightCornerSize = new FixedCornerSize(size);
		this.bottomRightCornerSize = new FixedCornerSize(size);
		this.bottomLeftCornerSize = new FixedCornerSize(size);
	}

	// Leaves every part unset
	public ShapeBuilder(int variant) {
	}
}
