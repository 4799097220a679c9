// Stand-in for AndEngine's org.andengine.opengl.vbo.VertexBufferObjectManager: passed to every shape; there are no GL buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
