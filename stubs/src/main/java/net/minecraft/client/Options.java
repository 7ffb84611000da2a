// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyShift = new KeyMapping();
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
