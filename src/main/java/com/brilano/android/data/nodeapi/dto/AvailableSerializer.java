/*
 * kotlinx.serialization serializer for a Boolean field. It turns loose JSON values into false
 * instead of failing the whole decode. Under a JSON decoder it first reads the raw element and
 * then checks it, rather than asking the format for a boolean directly.
 */
package com.brilano.android.data.nodeapi.dto;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Decodes `available` as a Boolean. A JSON primitive that is not a boolean (or its string
 * form) decodes as false. Encoding writes a JSON boolean.
 */
public final class AvailableSerializer implements KSerializer<Boolean> {
    public static final AvailableSerializer INSTANCE = new AvailableSerializer();
    /**
     * Declared as a BOOLEAN primitive, so schema and descriptor users see a plain boolean even
     * though decoding is more lenient.
     */
    public static final SerialDescriptor descriptor =
        SerialDescriptorsKt.PrimitiveSerialDescriptor("Available", PrimitiveKind.BOOLEAN.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() { return descriptor; }

    @Override
    public Boolean deserialize(Decoder decoder) {
        JsonDecoder jd = (JsonDecoder) (decoder instanceof JsonDecoder ? decoder : null);
        JsonElement el = jd != null ? jd.decodeJsonElement() : null;
        JsonPrimitive prim = el instanceof JsonPrimitive ? (JsonPrimitive) el : null;
        // With no JsonDecoder there is no element to inspect, so the format's own boolean decoding
        // applies.
        if (prim == null) return decoder.decodeBoolean();

        // JSON bool: true/false
        Boolean b = JsonElementKt.getBooleanOrNull(prim);
        if (b != null) return b.booleanValue();

        // Numbers such as 1, JSON null (which is a JsonPrimitive) and strings such as "yes" all
        // end here as false.
        return false;
    }

    @Override
    public void serialize(Encoder encoder, Boolean value) {
        encoder.encodeBoolean(value);
    }
}
