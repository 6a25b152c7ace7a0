/*
 * Turns a serializable object into bytes with Java serialization, for storing in the database.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.SerializationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Class serializing objects into bytes.
 */
public final class Serializer {
    private Serializer() {
    }

    public static byte[] serialize(Object object) throws SerializationException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new SerializationException(e.getMessage(), e);
        }
        return bytes.toByteArray();
    }
}
