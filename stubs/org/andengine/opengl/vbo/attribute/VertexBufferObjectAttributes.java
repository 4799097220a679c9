// Stand-in for AndEngine's org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes: the vertex layout of a shape (nothing is kept).
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	public VertexBufferObjectAttributes(final int pStride) {
	}
}
