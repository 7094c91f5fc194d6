precision mediump float;
uniform sampler2D uTexture;
uniform sampler2D uMask;
varying vec2 vTexCoord;
varying vec2 vMaskCoord;
void main() {
    vec4 color = texture2D(uTexture, vTexCoord);
    gl_FragColor = vec4(color.rgb, color.a * texture2D(uMask, vMaskCoord).a);
}
