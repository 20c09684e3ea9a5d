package unnamed;

public class ModelRenderer {
}
