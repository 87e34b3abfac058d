package app.core;

import kotlin.jvm.functions.Function1;

public abstract class FlowFactory {

    /**
     * Creates a {@link CardListRepository} for the given name and block.
     *
     * @param name     The name.
     * @param block    Caller-provided configuration block.
     * @return Constructed {@link CardListRepository} instance.
     */
    public static final CardListRepository createFlow(String name, Function1 block) {
        // Passes name and block unchanged to CardListRepositoryFactory.create; the block is not
        // invoked here.
        return CardListRepositoryFactory.create(name, block);
    }
}
