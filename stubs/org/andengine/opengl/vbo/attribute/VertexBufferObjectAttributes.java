// Stand-in for AndEngine's org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes: the vertex layout of a shape (its stride only).
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	private final int mStride;

	public VertexBufferObjectAttributes(final int pStride) {
		this.mStride = pStride;
	}
}
