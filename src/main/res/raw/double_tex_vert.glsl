// Two textures: a source drawn through a mask (clone stamp).
uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec2 aTexCoord;
attribute vec2 aMaskCoord;
varying vec2 vTexCoord;
varying vec2 vMaskCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTexCoord = aTexCoord;
    vMaskCoord = aMaskCoord;
}
