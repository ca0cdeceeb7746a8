/*
 * Draws each beam as two layers of crossed, double-sided textured planes along the beam's
 * direction. The render method reads length, direction, colour and radii from the entity. It turns
 * the pose so local +Y points along the direction, then draws a narrow, nearly opaque core and a
 * wider, fainter halo through renderBeamLayer. Both layers use the world time to scroll the
 * texture along the beam. Each layer is a box of height equal to the beam length, drawn as two
 * diagonal planes each with front and back faces.
 */
package meltaria.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.AxisAngle4f;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class DivineLaserBeamRenderer extends class_897<DivineLaserBeamEntity> {
    private static final class_2960 BEAM_TEXTURE = new class_2960("minecraft", "textures/entity/beacon_beam.png");

    public DivineLaserBeamRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(DivineLaserBeamEntity entity,
                            float yaw,
                            float tickDelta,
                            class_4587 matrices,
                            class_4597 vertexConsumers,
                            int light) {
        int length = entity.getBeamLength();
        // Nothing is drawn for an entity whose length was never set through setBeam.
        if (length <= 0) {
            return;
        }

        class_243 direction = entity.getDirection();
        if (direction.method_1027() < 1.0E-6) {
            return;
        }

        // The push here and the pop below keep the rotation from leaking into the base render call
        // or into other entities.
        matrices.method_22903();
        rotateToDirection(matrices, direction);

        float[] color = entity.getBeamColor();
        float innerRadius = entity.getInnerRadius();
        float outerRadius = entity.getOuterRadius();
        // The time wraps every 40 ticks. Multiplied by -0.01, the texture offset moves from 0 down
        // to -0.4 and then starts over.
        float time = (entity.method_37908().method_8510() + tickDelta) % 40.0f;
        float scroll = -time * 0.01f;

        // Packed light with 240 in both the block and the sky halves, so the beam is drawn at full
        // brightness whatever the real light value is.
        int beamLight = 0x00F000F0;
        renderBeamLayer(matrices, vertexConsumers, color, innerRadius, length, scroll, 1.0f, beamLight, 0.95f);
        // The halo uses the larger radius, lower alpha and 1.2 times the scroll speed, so the two
        // layers drift against each other.
        renderBeamLayer(matrices, vertexConsumers, color, outerRadius, length, scroll * 1.2f, 1.0f, beamLight, 0.45f);

        matrices.method_22909();
        // Called after the pop, so anything the base renderer draws uses the unrotated pose.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    private void renderBeamLayer(class_4587 matrices,
                                 class_4597 vertexConsumers,
                                 float[] color,
                                 float radius,
                                 int length,
                                 float scroll,
                                 float uvScale,
                                 int light,
                                 float alpha) {
        // Uses the beacon-beam render layer with its translucent flag set, so the alpha values
        // blend.
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23592(BEAM_TEXTURE, true));
        Matrix4f positionMatrix = matrices.method_23760().method_23761();
        Matrix3f normalMatrix = matrices.method_23760().method_23762();
        float minV = scroll;
        // The texture repeats once every four blocks of beam, so a length of 20 gives V from
        // scroll to scroll + 5.
        float maxV = scroll + length * 0.25f * uvScale;

        float x1 = -radius;
        float z1 = -radius;
        float x2 = radius;
        float z2 = radius;

        // Two crossed diagonal planes, each drawn from both sides.
        buffer.method_22918(positionMatrix, x1, 0, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, length, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, length, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, 0, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();

        // The same corners in reverse winding, with U mirrored, give the back face of the first
        // diagonal plane.
        buffer.method_22918(positionMatrix, x2, 0, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, length, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, length, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, 0, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();

        // The second plane runs along the other diagonal, from (x1, z2) to (x2, z1), crossing the
        // first at the beam axis.
        buffer.method_22918(positionMatrix, x1, 0, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, length, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, length, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, 0, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();

        // The back face of the second plane, again in reverse order.
        buffer.method_22918(positionMatrix, x2, 0, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x2, length, z1).method_22915(color[0], color[1], color[2], alpha).method_22913(0.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, length, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, maxV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
        buffer.method_22918(positionMatrix, x1, 0, z2).method_22915(color[0], color[1], color[2], alpha).method_22913(1.0f, minV).method_22922(class_4608.field_21444).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
    }

    private void rotateToDirection(class_4587 matrices, class_243 direction) {
        class_243 dir = direction.method_1029();
        class_243 up = new class_243(0, 1, 0);
        // The dot product is clamped to [-1, 1] because rounding could push it slightly outside,
        // and acos would then return NaN.
        double dot = class_3532.method_15350(dir.method_1026(up), -1.0, 1.0);
        // The rotation axis is up × dir. For dir (1, 0, 0) this gives (0, 0, -1), and acos(0) =
        // π/2 about that axis carries +Y onto +X.
        class_243 axis = up.method_1036(dir);
        double axisLen = axis.method_1033();
        // A near-zero axis means the direction is parallel to up. If it points down, a half turn
        // about X flips the beam; if it points up, no rotation is needed.
        if (axisLen < 1.0E-6) {
            if (dot < 0.0) {
                matrices.method_22907(new Quaternionf(new AxisAngle4f((float) Math.PI, 1, 0, 0)));
            }
            return;
        }
        // The axis is made unit length because the axis-angle quaternion expects a normalised
        // axis.
        axis = axis.method_1021(1.0 / axisLen);
        float angle = (float) Math.acos(dot);
        matrices.method_22907(new Quaternionf(new AxisAngle4f(angle, (float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350)));
    }

    @Override
    public class_2960 method_3931(DivineLaserBeamEntity entity) {
        // Returns the same beacon-beam texture that renderBeamLayer binds.
        return BEAM_TEXTURE;
    }
}
