/*
 * Callbacks for loading a scene's resources, building the scene and finishing the load.
 */
package info.tordeza.freekidsgames10in1;

public interface SceneLoadListener {

	void onLoadResources();

	void onLoadScene();

	void onLoadComplete();
}
