/*
 * Builds protobuf-lite messages by working on an instance obtained from a default instance through
 * i(). buildPartial returns the working instance, first running the schema's makeImmutable on it
 * and calling h() when g() is true for it. build also requires GeneratedMessageLite.f to accept
 * the result, otherwise it throws UninitializedMessageException. ensureMutableInstance, when g()
 * is false for the working instance, takes a fresh instance from the default's i(), merges the
 * current contents into it and makes it the working instance. clone asks the default instance for
 * a new builder and gives it this builder's buildPartial result.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.UninitializedMessageException;

public abstract class MessageBuilder implements Cloneable {
    public final GeneratedMessageLite defaultInstance;
    public GeneratedMessageLite instance;

    public MessageBuilder(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A default instance for which g() is true is rejected through Checks.fail.
        if (defaultInstance.g()) {
            Checks.fail("Default instance must be immutable.");
            throw null;
        } else {
            this.instance = defaultInstance.i();
        }
    }

    public final GeneratedMessageLite build() {
        GeneratedMessageLite message = this.buildPartial();
        message.getClass();
        if (!GeneratedMessageLite.f(message, true)) {
            throw new UninitializedMessageException();
        } else {
            return message;
        }
    }

    public final GeneratedMessageLite buildPartial() {
        if (!this.instance.g()) {
            return this.instance;
        } else {
            GeneratedMessageLite message = this.instance;
            message.getClass();
            SchemaRegistry registry = SchemaRegistry.INSTANCE;
            registry.getClass();
            registry.schemaFor(message.getClass()).makeImmutable(message);
            message.h();
            return this.instance;
        }
    }

    public final void ensureMutableInstance() {
        if (!this.instance.g()) {
            GeneratedMessageLite copy = this.defaultInstance.i();
            GeneratedMessageLite current = this.instance;
            SchemaRegistry registry = SchemaRegistry.INSTANCE;
            registry.getClass();
            registry.schemaFor(copy.getClass()).mergeFrom(copy, current);
            this.instance = copy;
        }
    }

    @Override
    public final Object clone() {
        GeneratedMessageLite message = this.defaultInstance;
        MessageBuilder builder = (MessageBuilder) message.c(MessageMethod.NEW_BUILDER);
        // After this, both builders hold the same instance object.
        builder.instance = this.buildPartial();
        return builder;
    }
}
