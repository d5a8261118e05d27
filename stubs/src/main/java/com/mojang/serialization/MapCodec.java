// Stand-in for DataFixerUpper's MapCodec: a plain type, as nothing here encodes blocks.
package com.mojang.serialization;

public class MapCodec<A> {
}
