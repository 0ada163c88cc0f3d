/*
 * Holds the page, object number, metadata and zoom of one PDF annotation, but its identity rests
 * on the annotation alone. Two infos that differ in page, name, author or zoom still compare equal
 * when their annotations are equal. The hash comes from the annotation's handle, or 0 when there
 * is no annotation.
 */
package unnamed;

import com.soldebex.pdf.Annot;

public final class AnnotationInfo {
	public final int pageNumber;
	public final int objectNumber;
	public final String name;
	public final String author;
	public final String subject;
	public final Annot annotation;
	public final double zoom;


	public AnnotationInfo(int pageNumber, int objectNumber, String name, String author, String subject, Annot annotation, double zoom)
	{
		this.pageNumber = pageNumber;
		this.objectNumber = objectNumber;
		this.name = name;
		this.author = author;
		this.subject = subject;
		this.annotation = annotation;
		this.zoom = zoom;
	}

	@Override
	public final boolean equals(Object o)
	{
		if(this == o)
			return true;

		if(o == null || AnnotationInfo.class != o.getClass())
			return false;

		AnnotationInfo that = (AnnotationInfo) o;

		// A null annotation equals only another info whose annotation is also null.
		if(this.annotation != null)
			return this.annotation.equals(that.annotation);
		else
			return that.annotation == null;
	}

	@Override
	public final int hashCode()
	{
		// If the handle is a wider numeric type, the cast to int keeps only its low 32 bits.
		return this.annotation != null ? (int) this.annotation.handle : 0;
	}
}
